/*
 * Mutable builder that turns its public fields into an InstallationToken once the required values
 * are present.
 */
package unnamed;

public final class TokenResultBuilder {
    public String fid;
    public String installationId;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    public int registrationStatus;
    public byte initBits;

    public TokenResultBuilder() {
    }

    public final InstallationToken build() {
        // Bit 1 of initBits marks expiresInSecs as set and bit 2 marks tokenCreationEpochInSecs.
        // Both bits and a non-zero registrationStatus are required. For example, initBits 1 with
        // status 2 lists only tokenCreationEpochInSecs as missing; the message goes to
        // Checks.fail, and null is returned if that call returns.
        if (this.initBits != 3 || this.registrationStatus == 0) {
            StringBuilder stringBuilder = new StringBuilder();
            if (this.registrationStatus == 0) {
                stringBuilder.append(" registrationStatus");
            }
            if ((this.initBits & 1) == 0) {
                stringBuilder.append(" expiresInSecs");
            }
            if ((this.initBits & 2) == 0) {
                stringBuilder.append(" tokenCreationEpochInSecs");
            }
            Checks.fail(StringUtil.withPrefix(stringBuilder, "Missing required properties:"));
            return null;
        }
        return new InstallationToken(this.installationId, this.registrationStatus, this.authToken, this.fid, this.expiresInSecs, this.tokenCreationEpochInSecs, this.refreshToken);
    }
}
