// Stand-in for Vault's API.
package net.milkbowl.vault.economy;

public record EconomyResponse(boolean transactionSuccess) {}
