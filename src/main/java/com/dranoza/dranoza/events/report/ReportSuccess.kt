/*
 * A report success marker with no data; as a plain class, separate instances are unequal.
 */
package com.dranoza.dranoza.events.report

class ReportSuccess
