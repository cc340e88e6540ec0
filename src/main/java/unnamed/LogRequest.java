/*
 * Value object for one logging request: wall-clock and uptime timestamps, client info, an optional
 * numeric source and source name, and a list of events. equals and hashCode cover those six fields
 * plus the constant default QoS tier, and toString prints all of them.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
    public final ClientInfo clientInfo;
    public final ArrayList logEvents;
    public final Integer logSource;
    public final String logSourceName;
    public final long requestTimeMs;
    public final long requestUptimeMs;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequestBase) {
            LogRequest logRequest = (LogRequest) obj;
            // logSource and logSourceName may be null and are compared null-safely; clientInfo and
            // logEvents are called directly, so both are expected non-null.
            if (this.requestTimeMs == logRequest.requestTimeMs && this.requestUptimeMs == logRequest.requestUptimeMs && this.clientInfo.equals(logRequest.clientInfo)
                    && (this.logSource == null ? logRequest.logSource == null : this.logSource.equals(logRequest.logSource))
                    && (this.logSourceName == null ? logRequest.logSourceName == null : this.logSourceName.equals(logRequest.logSourceName))
                    && this.logEvents.equals(logRequest.logEvents) && QosTier.DEFAULT.equals(QosTier.DEFAULT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        long time = this.requestTimeMs;
        long uptime = this.requestUptimeMs;
        // Each field's hash is XORed into a running value that is then multiplied by 1000003; each
        // long folds into an int by XOR of its high and low 32 bits, so time 1 gives 1, and (1 ^
        // 1000003) * 1000003 starts the chain.
        int hash = ((((int) (time ^ (time >>> 32)) ^ 1000003) * 1000003 ^ (int) ((uptime >>> 32) ^ uptime)) * 1000003 ^ this.clientInfo.hashCode()) * 1000003;
        // A null source number or source name contributes 0.
        hash = (hash ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003;
        String sourceName = this.logSourceName;
        hash = (hash ^ (sourceName != null ? sourceName.hashCode() : 0)) * 1000003;
        // The QoS tier is always DEFAULT, so it adds the same final term to every hash.
        return (this.logEvents.hashCode() ^ hash) * 1000003 ^ QosTier.DEFAULT.hashCode();
    }

    public String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo
                + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents
                + ", qosTier=" + QosTier.DEFAULT + "}";
    }
}
