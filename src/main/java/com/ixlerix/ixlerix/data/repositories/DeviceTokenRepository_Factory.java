/*
 * Supplies DeviceTokenRepository instances, which need no dependencies. The static create returns
 * one shared factory, while get builds a new repository on every call.
 */
package com.ixlerix.ixlerix.data.repositories;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceTokenRepository_Factory implements Factory<DeviceTokenRepository> {
  @Override
  public DeviceTokenRepository get() {
    return newInstance();
  }

  public static DeviceTokenRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceTokenRepository newInstance() {
    return new DeviceTokenRepository();
  }

  // The JVM initializes this holder only when create first reads INSTANCE. That gives lazy,
  // lock-free, thread-safe creation.
  private static final class InstanceHolder {
    private static final DeviceTokenRepository_Factory INSTANCE = new DeviceTokenRepository_Factory();
  }
}
