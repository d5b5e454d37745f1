package io.branch.referral.util;

/** Stand-in for the Branch SDK's standard event names (see io.branch.referral.Branch): the ones the app logs. */
public enum BRANCH_STANDARD_EVENT {
    COMPLETE_REGISTRATION, PURCHASE, SPEND_CREDITS
}
