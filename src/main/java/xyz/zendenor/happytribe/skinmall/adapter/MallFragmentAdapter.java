/*
 * Feeds a ViewPager2 with one list page per mall category, handing each page its category as a
 * serialized argument under key_mall_category_info. setCategories replaces the list, sizes a cache
 * array of pages to match and notifies the pager; createFragment then builds each page on first
 * request and returns the cached instance for that position afterwards. setCategories must be
 * called before the pager asks for pages, since createFragment indexes both fields directly.
 */
package xyz.zendenor.happytribe.skinmall.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ui.library.util.CollectionUtils;

import java.util.List;

import xyz.zendenor.happytribe.skinmall.fragment.MallListFragment;
import xyz.zendenor.happytribe.skinmall.model.MallCategoryVo;

public class MallFragmentAdapter extends FragmentStateAdapter {

    public List<MallCategoryVo> categories;
    /**
     * Holds one slot per category; a slot stays null until createFragment first builds that page.
     */
    public MallListFragment[] fragments;

    public MallFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A page already built for this position is handed back instead of creating a second one.
        MallListFragment fragment = this.fragments[position];
        if (fragment != null) {
            return fragment;
        }
        Bundle arguments = new Bundle();
        MallCategoryVo categoryInfo = this.categories.get(position);
        arguments.putSerializable("key_mall_category_info", categoryInfo);
        MallListFragment listFragment = new MallListFragment();
        listFragment.setArguments(arguments);
        this.fragments[position] = listFragment;
        return listFragment;
    }

    public void setCategories(List<MallCategoryVo> categories) {
        this.categories = categories;
        // A fresh array drops every cached page, so pages for a new category list are built anew.
        this.fragments = new MallListFragment[CollectionUtils.size(this.categories)];
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that sized the cache array, keeping every position
        // createFragment receives inside it.
        return CollectionUtils.size(this.categories);
    }
}
