/*
 * Enumerates the breath-training states, each with a fixed integer code: STOP 0, START 1, PAUSE 2.
 */
package com.yc.elefit.activity.breathe.bean;

/*
* 呼吸训练中开始，暂停和停止状态
*/
public enum BreathState {
    START(1),
    PAUSE(2),
    STOP(0);

    private int state;

    BreathState(int state){
        this.state = state;
    }

    public int getState(){
        return state;
    }
}
