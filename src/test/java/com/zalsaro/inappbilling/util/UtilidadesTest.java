package com.zalsaro.inappbilling.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilidadesTest {

	@Test
	public void cualquierCompraEsValida() {
		assertTrue(Utilidades.verifyDeveloperPayload(new Purchase("pedido-1")));
		assertTrue(Utilidades.verifyDeveloperPayload(new Purchase(null)));
		// lee el payload: sin compra falla
		try {
			Utilidades.verifyDeveloperPayload(null);
			fail();
		} catch (NullPointerException e) {
		}
	}
}
