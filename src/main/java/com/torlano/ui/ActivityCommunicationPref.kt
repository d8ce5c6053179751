package com.torlano.ui

/** The communication preferences screen: ActivityCommunicationPreferences. */
typealias ActivityCommunicationPref = ActivityCommunicationPreferences
