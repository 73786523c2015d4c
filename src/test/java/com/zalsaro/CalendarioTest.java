/*
 * Pins the text formats, the month and day names and the interval arithmetic of Calendario using
 * plain JUnit. No Robolectric is needed because only java.util calendars are involved.
 */
package com.zalsaro;

import static org.junit.Assert.*;

import com.zalsaro.Calendario.IntervaloTiempo;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarioTest {

	@Test
	public void formatosYNombres() {
		// Day 5 shows the padding rules: the long formats drop the leading zero, while the short
		// and Android formats keep it.
		Calendar c = new GregorianCalendar(2013, Calendar.MARCH, 5, 14, 7);
		assertEquals("5 Marzo 2013", Calendario.ConvertirDateToString(c));
		assertEquals("5 Marzo 2013 a las 14:07", Calendario.ConvertirDateToString2(c));
		assertEquals("05/03/2013", Calendario.ConvertirDateToShortString(c));
		assertEquals("2013/03/05", Calendario.ConvertirDateToFormatAndroidString(c));
		assertEquals("05 de Marzo del 2013", Calendario.ConvertirStringFormatAndroidtoDateToString("2013/03/05"));
		c = Calendario.ConvertirStringFormatAndroidToDate("2013/03/05");
		assertEquals("5 Marzo 2013 a las 00:00", Calendario.ConvertirDateToString2(c));
		// split with limit -1 keeps the trailing empty string, so index 12 expects "" for a month
		// number outside 0..11.
		String[] meses = "Enero Febrero Marzo Abril Mayo Junio Julio Agosto Septiembre Octubre Noviembre Diciembre ".split(" ", -1);
		for (int i = 0; i < 13; i++)
			assertEquals(meses[i], Calendario.ConvertMonth(i));
		// Days are 1-based like Calendar.SUNDAY, and the leading and trailing empty strings expect
		// "" for 0 and 8.
		String[] dias = " Domingo Lunes Martes Miercoles Jueves Viernes Sabado ".split(" ", -1);
		for (int i = 0; i < 9; i++)
			assertEquals(dias[i], Calendario.ConvertDayOfWeek(i));
	}

	@Test
	public void intervalos() {
		// 13 dias 1 h 30 min 15,25 s; cada unidad trunca
		Calendar inicio = new GregorianCalendar(2013, Calendar.JANUARY, 1), fin = (Calendar) inicio.clone();
		// The gap is 18810 minutes plus 15.25 s; each unit truncates, so 313.5 hours gives 313 and
		// 1128615.25 seconds gives 1128615, with the expected values indexed by enum ordinal.
		fin.setTimeInMillis(inicio.getTimeInMillis() + 18810 * 60000L + 15250);
		long[] esperado = { 0, 1, 13, 313, 18810, 1128615, 1128615250 };
		for (IntervaloTiempo t : IntervaloTiempo.values())
			assertEquals(t.name(), esperado[t.ordinal()], Calendario.GetDiferencia(inicio, fin, t));
		// hacia atras es negativo, truncado hacia cero
		assertEquals(-313, Calendario.GetDiferencia(fin, inicio, IntervaloTiempo.horas));
		// años de 365 dias: 731 dias (con un 29 de febrero) son 2
		assertEquals(2, Calendario.GetDiferencia(new GregorianCalendar(2012, 0, 1), new GregorianCalendar(2014, 0, 1), IntervaloTiempo.anos));
	}
}
