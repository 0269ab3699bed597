// Stand-in for firebase-jobdispatcher's JobParameters (library not served by the registry): the
// running job, passed to JobService.onStartJob.
package com.firebase.jobdispatcher;

public class JobParameters {

    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
