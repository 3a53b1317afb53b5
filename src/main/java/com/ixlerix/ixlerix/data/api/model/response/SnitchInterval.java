/*
 * Limits annotated String values to eighteen interval names, from one minute up to monthly. Lint
 * checks them only at compile time, because SOURCE retention drops the annotation afterwards.
 */
package com.ixlerix.ixlerix.data.api.model.response;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
    SnitchInterval.INTERVAL_1MIN,
    SnitchInterval.INTERVAL_2MIN,
    SnitchInterval.INTERVAL_3MIN,
    SnitchInterval.INTERVAL_5MIN,
    SnitchInterval.INTERVAL_10MIN,
    SnitchInterval.INTERVAL_15MIN,
    SnitchInterval.INTERVAL_20MIN,
    SnitchInterval.INTERVAL_30MIN,
    SnitchInterval.INTERVAL_HOURLY,
    SnitchInterval.INTERVAL_2HOUR,
    SnitchInterval.INTERVAL_3HOUR,
    SnitchInterval.INTERVAL_4HOUR,
    SnitchInterval.INTERVAL_6HOUR,
    SnitchInterval.INTERVAL_8HOUR,
    SnitchInterval.INTERVAL_12HOUR,
    SnitchInterval.INTERVAL_DAILY,
    SnitchInterval.INTERVAL_WEEKLY,
    SnitchInterval.INTERVAL_MONTHLY
})
@Retention(RetentionPolicy.SOURCE)
public @interface SnitchInterval {

    // Minute values follow the pattern count, underscore, "minute", so ten minutes is "10_minute".
    // The unit stays singular for every count.
    String INTERVAL_1MIN = "1_minute";
    String INTERVAL_2MIN = "2_minute";
    String INTERVAL_3MIN = "3_minute";
    String INTERVAL_5MIN = "5_minute";
    String INTERVAL_10MIN = "10_minute";
    String INTERVAL_15MIN = "15_minute";
    String INTERVAL_20MIN = "20_minute";
    String INTERVAL_30MIN = "30_minute";
    // The one-hour case is spelled "hourly" rather than "1_hour", so building a name from an hour
    // count does not work for a count of one.
    String INTERVAL_HOURLY = "hourly";
    String INTERVAL_2HOUR = "2_hour";
    String INTERVAL_3HOUR = "3_hour";
    String INTERVAL_4HOUR = "4_hour";
    String INTERVAL_6HOUR = "6_hour";
    String INTERVAL_8HOUR = "8_hour";
    String INTERVAL_12HOUR = "12_hour";
    // Daily, weekly and monthly are bare words with no count prefix.
    String INTERVAL_DAILY = "daily";
    String INTERVAL_WEEKLY = "weekly";
    String INTERVAL_MONTHLY = "monthly";

}
