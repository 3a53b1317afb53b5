/*
 * Dagger entry point that injects the fields of a CaseListActivity.
 */
package com.ixlerix.ixlerix.ui;

public interface CaseListActivity_GeneratedInjector {
  void injectCaseListActivity(CaseListActivity caseListActivity);
}
