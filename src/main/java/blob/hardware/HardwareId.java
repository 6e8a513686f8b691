package blob.hardware;

/** A device that licences are activated on. */
public interface HardwareId {
    String getDeviceName();

    /** The id that ties a licence to the device. */
    String getHardwareId() throws HardwareException;
}
