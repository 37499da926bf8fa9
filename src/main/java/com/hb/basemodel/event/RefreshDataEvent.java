package com.hb.basemodel.event;

/**
 * EventBus event: a name (e.g. "EVENT_TOKEN_INVALID") and an optional payload.
 */
public class RefreshDataEvent {

    private final String mMsg;
    /**
     * Unlike the name, the payload can change after posting and is null unless set.
     */
    private Object data;

    public RefreshDataEvent(String msg) {
        this.mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
