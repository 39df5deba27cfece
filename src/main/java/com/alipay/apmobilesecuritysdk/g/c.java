package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class c implements Runnable {
    final /* synthetic */ b a;

    c(b owner) {
        this.a = owner;
    }

    // Drains the owner's queued tasks, then hands control back to the owner.
    @Override
    public final void run() {
        try {
            // Runs queued tasks at the default thread priority.
            Process.setThreadPriority(0);
            while(!this.a.c.isEmpty()) {
                Runnable task = (Runnable) this.a.c.pollFirst();
                if(task != null) {
                    task.run();
                }
            }
        }
        catch(Exception e) {
            return;
        }
        finally {
            // Runs even after a task throws, so control always returns to the owner.
            b.access$7600(this.a);
        }
    }
}
