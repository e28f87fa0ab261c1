// Stand-in for the operator SDK's exit callback: what CheckTool.exit calls on the player's answer.
package cn.play.dserv;

public interface ExitCallBack {
    void exit();

    void cancel();
}
