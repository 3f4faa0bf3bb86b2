/*
 * Holds a user's wish ticket count and draw pool list, with checks built on the getters.
 * hasRewardInfo is true only when the list is non-empty, and hasDrawTicket only when the count is
 * above zero.
 */
package xyz.zendenor.happytribe.wishdraws.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.ui.library.util.CollectionUtils;

import java.util.List;

public class AccountWishInfoVo extends BaseModel {
    public int ticketNum;

    public List<DrawPoolInfo> drawPoolInfoList;

    /**
     * Adds delta to ticketNum. There is no bounds or overflow check.
     */
    public void increaseTicketNum(int delta) {
        this.ticketNum += delta;
    }

    public boolean hasRewardInfo() {
        return !CollectionUtils.isEmpty(getDrawPoolInfoList());
    }

    public boolean hasDrawTicket() {
        // Zero or negative counts report no ticket; for example, increaseTicketNum(-3) on 2 gives
        // -1.
        return getTicketNum() > 0;
    }

    public void setDrawPoolInfoList(List<DrawPoolInfo> drawPoolInfoList) {
        this.drawPoolInfoList = drawPoolInfoList;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public List<DrawPoolInfo> getDrawPoolInfoList() {
        return drawPoolInfoList;
    }

    public int getTicketNum() {
        return ticketNum;
    }
}
