package tw.com.selrimex.network.exception;

/**
 * A failure caused by the user's account or input rather than by the network or the server.
 */
public class UserError extends Exception {
}
