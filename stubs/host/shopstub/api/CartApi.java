/* Stand-in for the shop's API server: the Cart module (the member's cart and the orders made from it). */
package shopstub.api;

public class CartApi {
}
