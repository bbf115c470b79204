package unnamed;

import ro.ixsanix.restaurant.modules.userlogserial.Module;

/**
 * Queues a line with the user's name and the message for the serial port.
 */
public final class SerialLogListener implements LogListener {

    private Module module;

    public SerialLogListener(Module module) {
        this.module = module;
    }

    @Override
    public final void append(int userId, String message) {
        // The user's name prefixes the message, and the trailing newline keeps each message on its
        // own line.
        User user = UserRegistry.getInstance().getById(userId);
        String notificationLine = user.name + ": "
                + message + "\n";
        Module.getMessageQueue(this.module).add(notificationLine);
    }

}
