/*
 * Lists the two answer choices for dungeon questions, each pairing a numeric code (0 or 1) with
 * its display letter.
 */
package xyz.zendenor.happytribe.dungeon.constant;

/**
 * 地下城答题选项
 */
public enum AnswerOption {
    A(0, "A"),
    B(1, "B");


    public final int code;
    public final String option;

    AnswerOption(int code, String option) {
        this.code = code;
        this.option = option;
    }


    public int getCode() {
        return code;
    }

    public String getOption() {
        return option;
    }


}
