/*
 * Limits annotated String values to four alert type names. Lint checks this only at compile time,
 * because SOURCE retention drops the annotation afterwards.
 */
package com.ixlerix.ixlerix.data.api.model.response;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
    SnitchAlertType.ALERT_TYPE_BASIC,
    SnitchAlertType.ALERT_TYPE_HEARTBEAT,
    SnitchAlertType.ALERT_TYPE_TASK,
    SnitchAlertType.ALERT_TYPE_SMART
})
@Retention(RetentionPolicy.SOURCE)
public @interface SnitchAlertType {
    // Members declared in an annotation body are implicitly public static final constants.
    String ALERT_TYPE_BASIC = "basic";
    String ALERT_TYPE_HEARTBEAT = "heartbeat";
    String ALERT_TYPE_TASK = "task";
    String ALERT_TYPE_SMART = "smart";
}
