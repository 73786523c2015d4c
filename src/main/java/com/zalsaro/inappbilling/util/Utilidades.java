package com.zalsaro.inappbilling.util;

public class Utilidades {
public static boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        
        // El payload no se comprueba: cualquier compra se da por válida
        
        return true;
    }



}
