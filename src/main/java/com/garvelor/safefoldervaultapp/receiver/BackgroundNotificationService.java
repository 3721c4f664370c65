package com.garvelor.safefoldervaultapp.receiver;

import d.j.b.h_2;

public class BackgroundNotificationService extends h_2 {
    public static final int jobId = 0;

}
