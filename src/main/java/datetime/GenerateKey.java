/*
 * Declares an empty class with no fields or methods.
 */
package datetime;

public class GenerateKey {
}
