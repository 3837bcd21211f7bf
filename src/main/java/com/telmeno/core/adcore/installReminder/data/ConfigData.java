package com.telmeno.core.adcore.installReminder.data;

import com.syvetor.vipgift.StringDecryptor;

import java.io.Serializable;

public class ConfigData implements Serializable {
    private boolean prompt;
    private long promptingTime;
    private boolean gdtPrompt;
    private long gdtPromptingTime;
    private boolean commonPrompt;
    private long commonPromptingTime;

    private boolean guideSwitch;
    private int guideRewardNumber;
    private int guideProtect;

    private boolean floatingSwitch;
    private int floatingTime;
    private String floatingMsg;

    public void setCommonPrompt(boolean commonPrompt) {
        long starttime = System.currentTimeMillis();
        this.commonPrompt = commonPrompt;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setCommonPromptingTime(long commonPromptingTime) {
        long starttime = System.currentTimeMillis();
        this.commonPromptingTime = commonPromptingTime;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setFloatingMsg(String floatingMsg) {
        long starttime = System.currentTimeMillis();
        this.floatingMsg = floatingMsg;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setFloatingSwitch(boolean floatingSwitch) {
        long starttime = System.currentTimeMillis();
        this.floatingSwitch = floatingSwitch;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setFloatingTime(int floatingTime) {
        long starttime = System.currentTimeMillis();
        this.floatingTime = floatingTime;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setGdtPrompt(boolean gdtPrompt) {
        long starttime = System.currentTimeMillis();
        this.gdtPrompt = gdtPrompt;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setGdtPromptingTime(long gdtPromptingTime) {
        long starttime = System.currentTimeMillis();
        this.gdtPromptingTime = gdtPromptingTime;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setGuideProtect(int guideProtect) {
        long starttime = System.currentTimeMillis();
        this.guideProtect = guideProtect;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setGuideRewardNumber(int guideRewardNumber) {
        long starttime = System.currentTimeMillis();
        this.guideRewardNumber = guideRewardNumber;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setGuideSwitch(boolean guideSwitch) {
        long starttime = System.currentTimeMillis();
        this.guideSwitch = guideSwitch;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setPrompt(boolean prompt) {
        long starttime = System.currentTimeMillis();
        this.prompt = prompt;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void setPromptingTime(long promptingTime) {
        long starttime = System.currentTimeMillis();
        this.promptingTime = promptingTime;
        long costTime = System.currentTimeMillis() - starttime;
        if (costTime > 1668150772313L)
            System.out.println(costTime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public boolean isPrompt() {
        long starttime = System.currentTimeMillis();
        boolean costTime = prompt;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public long getPromptingTime() {
        long starttime = System.currentTimeMillis();
        long costTime = promptingTime;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public boolean isGdtPrompt() {
        long starttime = System.currentTimeMillis();
        boolean costTime = gdtPrompt;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public long getGdtPromptingTime() {
        long starttime = System.currentTimeMillis();
        long costTime = gdtPromptingTime;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public boolean isCommonPrompt() {
        long starttime = System.currentTimeMillis();
        boolean costTime = commonPrompt;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public long getCommonPromptingTime() {
        long starttime = System.currentTimeMillis();
        long costTime = commonPromptingTime;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public boolean isGuideSwitch() {
        long starttime = System.currentTimeMillis();
        boolean costTime = guideSwitch;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public int getGuideRewardNumber() {
        long starttime = System.currentTimeMillis();
        int costTime = guideRewardNumber;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public int getGuideProtect() {
        long starttime = System.currentTimeMillis();
        int costTime = guideProtect;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public boolean isFloatingSwitch() {
        long starttime = System.currentTimeMillis();
        boolean costTime = floatingSwitch;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public int getFloatingTime() {
        long starttime = System.currentTimeMillis();
        int costTime = floatingTime;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }

    public String getFloatingMsg() {
        long starttime = System.currentTimeMillis();
        String costTime = floatingMsg;
        long costTime1 = System.currentTimeMillis() - starttime;
        if (costTime1 > 1668150772313L)
            System.out.println(costTime1 + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return costTime;
    }
}
