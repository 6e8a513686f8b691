package blob.hardware;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;

/**
 * The computer the program runs on: its host name, and as its hardware id the SHA-256 of the
 * hardware addresses of its network interfaces, or of its machine id where it has none.
 */
public final class DeviceInfo implements HardwareId {
    @Override
    public String getDeviceName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "Unknown device";
        }
    }

    @Override
    public String getHardwareId() throws HardwareException {
        List<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = nic.getHardwareAddress();
                if (!nic.isLoopback() && !nic.isVirtual() && address != null && address.length > 0)
                    addresses.add(HexFormat.of().formatHex(address));
            }
        } catch (SocketException e) {
            throw new HardwareException("Could not read the network interfaces: " + e.getMessage());
        }
        Path machineId = Path.of("/etc/machine-id");
        try {
            if (addresses.isEmpty() && Files.isReadable(machineId))
                addresses.add(Files.readString(machineId).trim());
        } catch (IOException e) {
            throw new HardwareException("Could not read the machine id: " + e.getMessage());
        }
        if (addresses.isEmpty())
            throw new HardwareException("No network interface with a hardware address, and no machine id");
        Collections.sort(addresses);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.join(",", addresses).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest, 0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new HardwareException(e.getMessage());
        }
    }
}
