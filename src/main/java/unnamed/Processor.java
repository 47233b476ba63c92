/*
 * Callback declares no methods, so it serves only as a type.
 */
package unnamed;

/** Made by a {@link ProcessorFactory}; it reports through its Callback. */
public interface Processor {
    interface Callback {
    }
}
