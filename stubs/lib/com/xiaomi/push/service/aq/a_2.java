// Stand-in for the Xiaomi push SDK (not served): the base of its queued tasks, which MiPushClientTask extends.
package com.xiaomi.push.service.aq;

/** A push task with an id and a type; the SDK runs it and then calls onCallback. */
public abstract class a_2 {
    protected final int id;
    protected final String type;

    public a_2(int id, String type) {
        this.id = id;
        this.type = type;
    }

    protected abstract void onCallback();
}
