/*
 * Single-method callback that receives a JobResult through jobComplete.
 */
package com.moengage.core.internal.listeners;

import com.moengage.core.internal.model.JobResult;

public interface JobListener {
    void jobComplete(JobResult result);
}
