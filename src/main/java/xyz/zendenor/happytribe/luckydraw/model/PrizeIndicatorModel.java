package xyz.zendenor.happytribe.luckydraw.model;

/**
 * One page dot under the slot machine's prize list (page numbers from 1).
 */
public class PrizeIndicatorModel {
    public final int page;

    public PrizeIndicatorModel(int page) {
        this.page = page;
    }
}
