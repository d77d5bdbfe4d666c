/*
 * Carries one string flag saying whether an exercise was done, and turns it into JSON through the
 * inherited toJsonString.
 */
package com.gardebex.share.android.dacollect.bean;

import java.io.Serializable;

public class DoneExerciseExtend extends JsonString implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Defaults to an empty string, so the field is null only if the setter is given null.
     */
    private String isDoneExercise = "";

    public String getIsDoneExercise() {
        return isDoneExercise;
    }

    public void setIsDoneExercise(String isDoneExercise) {
        this.isDoneExercise = isDoneExercise;
    }
}
