/*
 * Static wrappers that each build one event object and post it on the default EventBus. Senders
 * and subscribers share only the event class, never a reference to each other. No state is kept
 * here: each call reaches whatever subscribers are registered at that moment. The thread a
 * subscriber runs on follows its own declared thread mode.
 */
package app.helper;

import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.event.AccountRedInfoEvent;
import xyz.zendenor.happytribe.data.event.AddressLoadedEvent;
import xyz.zendenor.happytribe.data.event.AddressRefreshEvent;
import xyz.zendenor.happytribe.data.event.GuideEvent;
import xyz.zendenor.happytribe.data.event.LoadingSuccessOneEvent;
import xyz.zendenor.happytribe.data.event.LoadingTotalNumIncreaseEvent;
import xyz.zendenor.happytribe.data.event.LogisticsRedInfoEvent;
import xyz.zendenor.happytribe.data.event.SignConfigChangeEvent;
import xyz.zendenor.happytribe.data.event.UserDataEvent;
import xyz.zendenor.happytribe.data.event.UserUIEvent;
import xyz.zendenor.happytribe.data.event.WechatBindEvent;
import xyz.zendenor.happytribe.data.model.AccountRedInfoVo;
import xyz.zendenor.happytribe.skinmall.event.MallBoxCountdownEvent;
import xyz.zendenor.happytribe.skinmall.event.MallPageRefreshEvent;
import xyz.zendenor.happytribe.wishdraws.event.ZendeVexAccountEvent;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

     public static void postAccountRedInfo(AccountRedInfoVo accountRedInfoVo) {
          EventBus.getDefault().post(new AccountRedInfoEvent(accountRedInfoVo));
     }

     /**
      * Address loaded and address refresh are separate events that carry no data, so subscribers
      * can tell them apart only by type.
      */
     public static void postAddressLoaded() {
          EventBus.getDefault().post(new AddressLoadedEvent());
     }

     public static void postAddressRefresh() {
          EventBus.getDefault().post(new AddressRefreshEvent());
     }

     public static void postGuide(String guideModule) {
          EventBus.getDefault().post(new GuideEvent(guideModule));
     }

     /**
      * This method takes the action as a plain string. postLoadingTotalNumIncrease takes a
      * LoadingAction and sends its getName(). A subscriber pairing the two events sees matching
      * strings only if callers pass that same getName() value here.
      */
     public static void postLoadingSuccessOne(String loadingAction) {
          EventBus.getDefault().post(new LoadingSuccessOneEvent(loadingAction));
     }

     /**
      * Only the action's name travels in the event, so subscribers compare strings, not enum
      * values. The count is passed through unchanged.
      */
     public static void postLoadingTotalNumIncrease(LoadingAction loadingAction, int loadingCount) {
          EventBus.getDefault().post(new LoadingTotalNumIncreaseEvent(loadingAction.getName(), loadingCount));
     }

     public static void postLogisticsRedInfo() {
          EventBus.getDefault().post(new LogisticsRedInfoEvent());
     }

     /** The goods lists reload; the detail page of the goods with this id counts one more exchange. */
     public static void postMallPageRefresh(int mallId) {
          // The id goes in through setData rather than the constructor, unlike most events here.
          MallPageRefreshEvent event = new MallPageRefreshEvent();
          event.setData(mallId);
          EventBus.getDefault().post(event);
     }

     /**
      * The three values reach the constructor in this order with no checks. All three are long, so
      * swapping two arguments would still compile and would go unnoticed.
      */
     public static void postMallBoxCountdown(long sendSecond, long endSecond, long vipEndSeconds) {
          EventBus.getDefault().post(new MallBoxCountdownEvent(sendSecond, endSecond, vipEndSeconds));
     }

     public static void postZendeVexAccount() {
          EventBus.getDefault().post(new ZendeVexAccountEvent());
     }

     public static void postSignConfigChange() {
          EventBus.getDefault().post(new SignConfigChangeEvent());
     }

     public static void postUserData() {
          EventBus.getDefault().post(new UserDataEvent());
     }

     public static void postUserUI() {
          EventBus.getDefault().post(new UserUIEvent());
     }

     public static void postWechatBind() {
          EventBus.getDefault().post(new WechatBindEvent());
     }

}
