// Stand-in for the in-app billing helper's inventory: there is no Play store here, so
// the player owns nothing and the inventory is always empty.
package com.android.vending.billing;

public class Inventory {
}
