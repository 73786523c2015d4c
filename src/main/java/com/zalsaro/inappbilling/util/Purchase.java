package com.zalsaro.inappbilling.util;

// Registro de una compra; solo guarda el payload que lee verifyDeveloperPayload.
public class Purchase {
	String developerPayload;

	public Purchase(String developerPayload) {
		this.developerPayload = developerPayload;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
