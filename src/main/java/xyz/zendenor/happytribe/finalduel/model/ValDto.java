package xyz.zendenor.happytribe.finalduel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * Plain int holder; an unset field reads as 0, which looks the same as a real zero balance.
 */
public class ValDto extends BaseModel {
    public int balance;//总分 余额
    public int val;//心意值 明细

    /**
     * 设置 总分
     * @param balance 总分
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * 设置 心意值
     * @param val 心意值
     */
    public void setVal(int val) {
        this.val = val;
    }

    /**
     * 获取 总分
     * @return 总分
     */
    public int getBalance() {
        return balance;
    }

    /**
     * 获取 心意值
     * @return 心意值
     */
    public int getVal() {
        return val;
    }
}
