package io.branch.referral;

/** Stand-in for the Branch SDK's error (see Branch): never raised here. */
public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
