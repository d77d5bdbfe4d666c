package com.gardebex.share.android.view.answerCard;

/**
 * State of one question on the answer card: 0 unanswered, 1 answered, 2 right, 3 wrong.
 */
public class AnswerState {

    private int state;

    public AnswerState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
