/*
 * Describes one sign-in round: the current day number, a flag for whether today is already signed,
 * and the list of days. It counts the signed days in that list and matches a day to the current
 * one by day number.
 */
package xyz.zendenor.happytribe.signin.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.ui.library.util.CollectionUtils;

import java.util.List;

public class SignInConfigModel extends BaseModel {
    public int signDay;
    public int isSign;
    public List<SignInDayListVo> signListVoList;

    /**
     * Counts the entries whose hasSignedThisDay is true. If CollectionUtils.isEmpty reports the
     * list empty, the loop is skipped and the result is 0. For example, days flagged 1, 1, 0 give
     * 2.
     */
    public int getHasSignedDay() {
        int signedDay = 0;

        List<SignInDayListVo> days = getSignListVoList();

        if (!CollectionUtils.isEmpty(days)) {

            for (SignInDayListVo day : days) {
                if (day.hasSignedThisDay()) {
                    signedDay++;
                }
            }

        }

        return signedDay;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getSignDay() {
        return signDay;
    }

    public List<SignInDayListVo> getSignListVoList() {
        return signListVoList;
    }

    public boolean hasSignedToday() {
        return getIsSign() == 1;
    }

    /**
     * Compares only day numbers, so a day counts as today when its signDay equals this model's
     * signDay. day must not be null.
     */
    public boolean isToday(SignInDayListVo day) {
        return getSignDay() == day.getSignDay();
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setSignListVoList(List<SignInDayListVo> signListVoList) {
        this.signListVoList = signListVoList;
    }
}
