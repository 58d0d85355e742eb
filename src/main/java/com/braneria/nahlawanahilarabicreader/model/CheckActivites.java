/*
 * Holds two completion flags, one for a quiz and one for story sorting; both start false and are
 * declared after their accessors.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class CheckActivites {

    public boolean isFinishQuiz() {
        return isFinishQuiz;
    }

    public void setFinishQuiz(boolean finishQuiz) {
        isFinishQuiz = finishQuiz;
    }

    public boolean isSortStoryFinish() {
        return isSortStoryFinish;
    }

    public void setSortStoryFinish(boolean sortStoryFinish) {
        isSortStoryFinish = sortStoryFinish;
    }

    boolean isFinishQuiz;
    boolean isSortStoryFinish;


}
