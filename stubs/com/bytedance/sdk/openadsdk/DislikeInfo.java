package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the dislike reasons of a CSJ ad.
 */
public class DislikeInfo {
    private final List<FilterWord> filterWords;

    public DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
