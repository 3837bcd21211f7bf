package unnamed;

/**
 * EventBus event: the ECPM upload has ended (MainActivity then requests the app info).
 */
public class EcpmUploadedEvent {
}
