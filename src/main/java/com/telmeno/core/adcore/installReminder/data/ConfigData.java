/*
 * Serializable holder for install-reminder settings. It has three prompt switches, each paired
 * with a long time value, a guide group made of a switch, a reward count and a protect value, and
 * a floating group made of a switch, an int time and a message. It only stores values. Getters
 * return whatever the setters wrote, or false, 0 or null for fields that were never set.
 */
package com.telmeno.core.adcore.installReminder.data;


import java.io.Serializable;

/**
 * Implementing Serializable requires every field to stay serializable; here the fields are all
 * primitives and one String.
 */
public class ConfigData implements Serializable {
    private boolean prompt;
    /**
     * The time fields carry no unit in this class; the code that reads them decides what they
     * measure.
     */
    private long promptingTime;
    private boolean gdtPrompt;
    private long gdtPromptingTime;
    private boolean commonPrompt;
    private long commonPromptingTime;

    /**
     * guideRewardNumber and guideProtect are plain ints with no range check, so zero or negative
     * values pass through unchanged.
     */
    private boolean guideSwitch;
    private int guideRewardNumber;
    private int guideProtect;

    private boolean floatingSwitch;
    private int floatingTime;
    /**
     * floatingMsg stays null until setFloatingMsg is called, so code that reads it must handle
     * null.
     */
    private String floatingMsg;

    public void setCommonPrompt(boolean commonPrompt) {
        this.commonPrompt = commonPrompt;
    }

    public void setCommonPromptingTime(long commonPromptingTime) {
        this.commonPromptingTime = commonPromptingTime;
    }

    public void setFloatingMsg(String floatingMsg) {
        this.floatingMsg = floatingMsg;
    }

    public void setFloatingSwitch(boolean floatingSwitch) {
        this.floatingSwitch = floatingSwitch;
    }

    public void setFloatingTime(int floatingTime) {
        this.floatingTime = floatingTime;
    }

    public void setGdtPrompt(boolean gdtPrompt) {
        this.gdtPrompt = gdtPrompt;
    }

    public void setGdtPromptingTime(long gdtPromptingTime) {
        this.gdtPromptingTime = gdtPromptingTime;
    }

    public void setGuideProtect(int guideProtect) {
        this.guideProtect = guideProtect;
    }

    public void setGuideRewardNumber(int guideRewardNumber) {
        this.guideRewardNumber = guideRewardNumber;
    }

    public void setGuideSwitch(boolean guideSwitch) {
        this.guideSwitch = guideSwitch;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public void setPromptingTime(long promptingTime) {
        this.promptingTime = promptingTime;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public long getPromptingTime() {
        return promptingTime;
    }

    public boolean isGdtPrompt() {
        return gdtPrompt;
    }

    public long getGdtPromptingTime() {
        return gdtPromptingTime;
    }

    public boolean isCommonPrompt() {
        return commonPrompt;
    }

    public long getCommonPromptingTime() {
        return commonPromptingTime;
    }

    public boolean isGuideSwitch() {
        return guideSwitch;
    }

    public int getGuideRewardNumber() {
        return guideRewardNumber;
    }

    public int getGuideProtect() {
        return guideProtect;
    }

    public boolean isFloatingSwitch() {
        return floatingSwitch;
    }

    public int getFloatingTime() {
        return floatingTime;
    }

    public String getFloatingMsg() {
        return floatingMsg;
    }
}
