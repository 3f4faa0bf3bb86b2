package xyz.zendenor.happytribe.browser;

import androidx.fragment.app.Fragment;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.ui.fragment.base.BaseFragment;

/**
 * The web tab of the main screen: hosts a {@link WebviewFragment} on the tab's url, which comes in
 * the arguments under WebviewFragment's own key ("type_extra").
 */
public class TabWebFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_web;
    }

    @Override
    public void initView() {
        // Once only: after a restore the child fragment is already back in its container.
        if (getChildFragmentManager().findFragmentById(R.id.tab_web_container) == null) {
            WebviewFragment webFragment = new WebviewFragment();
            webFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.tab_web_container, webFragment).commit();
        }
    }

    /**
     * Back goes back in the page's history first; false when there is none.
     */
    public boolean handleBackPressed() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.tab_web_container);
        return fragment instanceof WebviewFragment && ((WebviewFragment) fragment).handleBackPressed();
    }
}
