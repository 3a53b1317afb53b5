/*
 * Empty marker type in the application's package; it declares no members.
 */
package com.ixlerix.ixlerix;

public final class DMSApp_ComponentTreeDeps {
}
