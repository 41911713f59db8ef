/*
 * Immutable pair of flags, one for closing the connection and one for authenticating, with
 * value-based equality and hashing so two instances with the same flags compare equal.
 */
package net.rentarex;

public final class ReportAddMeta {

    private final boolean shouldCloseConnection;
    private final boolean shouldAuthenticate;

    public ReportAddMeta(boolean shouldCloseConnection, boolean shouldAuthenticate) {
        this.shouldCloseConnection = shouldCloseConnection;
        this.shouldAuthenticate = shouldAuthenticate;
    }

    public final boolean getShouldAuthenticate() {
        return this.shouldAuthenticate;
    }

    public final boolean getShouldCloseConnection() {
        return this.shouldCloseConnection;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReportAddMeta)) return false;
        ReportAddMeta reportAddMeta = (ReportAddMeta) other;
        if (this.shouldCloseConnection != reportAddMeta.shouldCloseConnection) return false;
        return this.shouldAuthenticate == reportAddMeta.shouldAuthenticate;
    }

    @Override
    public int hashCode() {
        // Combines the two flag hashes with the usual 31 multiplier; for example, true and false
        // give 31 × 1231 + 1237 = 39398.
        int result = Boolean.hashCode(this.shouldCloseConnection);
        return 31 * result + Boolean.hashCode(this.shouldAuthenticate);
    }

    @Override
    public String toString() {
        // The printed labels are longer than the field names, ending in AfterRequest and Request,
        // so log text differs from the getters.
        return "ReportAddMeta(" +
                "shouldCloseConnectionAfterRequest=" +
                this.shouldCloseConnection +
                ", shouldAuthenticateRequest=" +
                this.shouldAuthenticate +
                ')';
    }
}
