/*
 * Limits annotated String values to seven status names. Unlike the alert type and interval
 * annotations, it uses CLASS retention, which keeps it in class files but still hides it from
 * reflection at run time.
 */
package com.ixlerix.ixlerix.data.api.model.response;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The order in this list differs from the order of the fields below; only the set of values
 * matters to the check.
 */
@StringDef({
        SnitchStatus.PENDING,
        SnitchStatus.HEALTHY,
        SnitchStatus.MISSING,
        SnitchStatus.FAILED,
        SnitchStatus.ERRORED,
        SnitchStatus.CONFLICTED,
        SnitchStatus.PAUSED
})
@Retention(RetentionPolicy.CLASS)
public @interface SnitchStatus {
    String PENDING = "pending";
    String HEALTHY = "healthy";
    String MISSING = "missing";
    String FAILED = "failed";
    String CONFLICTED = "conflicted";
    String ERRORED = "errored";
    String PAUSED = "paused";
}
