package net.drarimex.comedec.comedeclink.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Classe regroupant les différentes méthodes de manipulation de date
 *
 */
public class ComedecLinkDate {

	/**
	 * Les différents format de pattern pour le formatage de date dans ComedecLink
	 */
	public static enum PatternFormatDateEnum {

		/**
		 * Format de date pour les logs
		 */
		LOG_DATE_PATTERN ("yyyy-MM-dd HH:mm:ss"),

		/**
		 * Date pattern XML format
		 */
		DATE_PATTERN_XML ("yyyyMMdd.HHmmss"),
		DATE_PATTERN_SIG_XML ("yyyyMMddHHmmss"),

		/**
		 * Date pattern CSV format
		 */
		CSV_DATE_PATTERN ("yyyy-MM-dd HH:mm"),

		/**
		 * Sql timestamp format
		 */
		TIMESTAMP_PATTERN ("yyyy-MM-dd HH:mm:ss.SSS"),

		/**
		 * Date pattern format
		 */
		DATE_PATTERN ("yyyy-MM-dd"),

		/**
		 * Date IHM pattern format
		 */
		DATE_IHM_PATTERN ("dd/MM/yyyy"),

		/**
		 * Date heure minute IHM pattern format
		 */
		DATE_HEURE_MINUTE_IHM_PATTERN ("dd/MM/yyyy HH:mm"),

		/**
		 * Date heure minute seconde IHM pattern format
		 */
		DATE_HEURE_MINUTE_SECONDE_IHM_PATTERN("dd/MM/yyyy HH:mm:ss"),

		/**
		 * Heure IHM pattern format
		 */
		HEURE_IHM_PATTERN ("HH:mm"),

		/**
		 * Date IHM fichier pattern format
		 */
		DATE_IHM_FICHIER_PATTERN ("yyyyMMdd"),

		/**
		 * Date heure seconde identifiant pattern format
		 */
		DATEHEURESECONDE_IDENTIFIANT_PATTERN ("ddMMyyyy.HHmmss"),

		/**
		 * Date heure XSD pattern format
		 */
		DATE_TIME_XSD_PATTERN("yyyy-MM-dd'T'HH:mm:ss"),

		/**
		 * Heure sans separateur pattern format
		 */
		HEURE_SANS_SEPARATEUR_PATTERN("HHmmss"),

		/**
		 * Format complet avec le jour et le mois en toutes lettres
		 */
		FULL ("EEEEEE dd MMMMM yyyy HH:mm:ss");

		/**
		 * Le pattern
		 */
		private String pattern;

		/**
		 * Constructeur
		 * @param pattern
		 */
		PatternFormatDateEnum(String pattern){
			this.pattern = pattern ;
		}

		/**
		 * @return the pattern
		 */
		public String getPattern() {
			return pattern;
		}
	}

	/**
	 * Les différents jours de la semaine
	 */
	public static enum DayEnum {
		// La class Calendar définit les différents identifiant de jour de la semaine 

		LUNDI(Calendar.MONDAY),
		MARDI(Calendar.TUESDAY),
		MERCREDI(Calendar.WEDNESDAY),
		JEUDI(Calendar.THURSDAY),
		VENDREDI(Calendar.FRIDAY),
		SAMEDI(Calendar.SATURDAY),
		/**
		 * The order starts on Monday, while Calendar numbers the week from SUNDAY = 1, so
		 * ordinal() never matches getDayCalendarId(). Use the latter with Calendar.
		 */
		DIMANCHE(Calendar.SUNDAY);

		/**
		 * Le jour
		 */
		private int dayCalendarId ;


		/**
		 * Constructeur
		 * @param dayCalendarId
		 */
		DayEnum (int dayCalendarId){
			this.dayCalendarId = dayCalendarId ;
		}

		/**
		 * @return the dayCalendarId
		 */
		public int getDayCalendarId (){
			return dayCalendarId ;
		}

	}

	/**
	 * Le fuseau horaire par défaut de la plateforme
	 */
	public static final TimeZone TIMEZONE_DEFAULT = TimeZone.getDefault();

	/**
	 * La locale à utiliser
	 */
	private final static Locale LOCALE = Locale.getDefault();


	/**
	 * Ajoute d'un certain nombre de jours à la date saisie.
	 * @param date date de base
	 * @param days nombre de jours à ajouter
	 * @param timeZone le fuseau horaire
	 * @return date de base incrementee des jours ajoutés
	 */
	public static Date addDays (Date date, int days, TimeZone timeZone) {
		Calendar cal = new GregorianCalendar(timeZone);
		cal.setTime(date);
		// Calendar.add rolls over month and year, e.g. 31 January plus 1 day gives 1 February. A
		// negative count goes back.
		cal.add(GregorianCalendar.DATE, days);
		return cal.getTime();
	}

	/**
	 * Controle des valeurs de jour afin de savoir si la création de date est possible
	 * @param day le jour
	 * @param month le mois
	 * @param year l'année
	 * @param hours l'heure
	 * @param minutes les minutes
	 * @param secondes les secondes
	 * @return <b>true</b> si les date semble corret, <b>false</b> sinon
	 */
	public static boolean controlDateTime (String day, String month, String year, String hours, String minutes, String secondes) {
		GregorianCalendar gregorianCalendar = new GregorianCalendar ();
		// Non-lenient, so out-of-range fields such as day 31 in a 30-day month are refused instead
		// of rolled over. The check only runs when the fields are computed, hence the getTime call
		// below.
		gregorianCalendar.setLenient(false);
		gregorianCalendar.clear();
		try {
			if (secondes==null){
				// Calendar months are zero-based, so month "01" becomes 0.
				gregorianCalendar.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day), Integer.parseInt(hours), Integer.parseInt(minutes));
			} else {
				gregorianCalendar.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day), Integer.parseInt(hours), Integer.parseInt(minutes), Integer.parseInt(secondes));
			}
			gregorianCalendar.getTime();
			return true;
		}
		catch (IllegalArgumentException e)
		{
			// parseInt failures on non-digits or null are NumberFormatException, a subclass of
			// IllegalArgumentException, so they also give false.
			return false;
		}
	}

	/**
	 * Controle d'une date au format dd/mm/yyyy hh:mm:ss (ou dd/mm/yyyy hh:mm)<br>
	 * (Utilise controlDateTime)
	 * @param dateTime la date à contrôler
	 * @return <b>true</b> si la date semble corret, <b>false</b> sinon
	 */
	public static boolean controlDateTimeWithSlash (String dateTime) {
		boolean result = false;

		// Only the 19-character form dd/MM/yyyy HH:mm:ss and the 16-character form dd/MM/yyyy
		// HH:mm are accepted.
		if (ComedecLinkString.isEmpty(dateTime) || !(dateTime.length()==19 || dateTime.length()==16)) {
			result = false;
		} else {
			// Fixed positions, end excluded: day 0-2, month 3-5, year 6-10, hours 11-13, minutes
			// 14-16, seconds 17-19.
			String day = dateTime.substring(0, 2);
			String month = dateTime.substring(3, 5);
			String year = dateTime.substring(6, 10);
			String hours = dateTime.substring(11, 13);
			String minutes = dateTime.substring(14, 16);

			String secondes= null;
			try {
				// On the 16-character form this throws, which leaves secondes null to mark the
				// form without seconds.
				secondes = dateTime.substring(17, 19);
			} catch (IndexOutOfBoundsException ioobe){}

			// Separators are checked by position only. The text of each field is validated by
			// controlDateTime.
			result = (dateTime.charAt(2)=='/') && (dateTime.charAt(5)=='/') && (dateTime.charAt(10)==' ');
			if (null != secondes) {
				result = result && (dateTime.charAt(13)==':') && (dateTime.charAt(16)==':');
				result = result && controlDateTime(day, month, year, hours, minutes, secondes);
			} else {
				result = result && (dateTime.charAt(13)==':');
				result = result && controlDateTime(day, month, year, hours, minutes, null);
			}
		}

		return result;
	}

	/**
	 * Converti une date en timestamp
	 * @param date la date
	 * @return le timestamp
	 */
	public static Timestamp convertDateToTimestamp (Date date) {
		if (date==null) return null ;
		// An existing Timestamp is returned as the same instance, not a copy.
		if (date instanceof Timestamp){
			return (Timestamp) date;
		}
		return new Timestamp (date.getTime());
	}

	/**
	 * Formate une date
	 * @param date la date
	 * @param pattern le pattern
	 * @return une chaine de caractere contenant la date
	 */
	public static String formatDate (Date date, PatternFormatDateEnum  pattern ){
		// Uses the default zone read once at class loading. Later changes to TimeZone's default do
		// not reach it.
		return formatDate (date, pattern, TIMEZONE_DEFAULT);
	}


	/**
	 * Formate une date
	 * @param dateToFormat
	 * @param patternFormat
	 * @param timeZone le fuseau horaire
	 * @return la date formatée
	 */
	public static String formatDate (Date dateToFormat, PatternFormatDateEnum  patternFormat, TimeZone timeZone){
		if (dateToFormat == null) return null ;
		// A new SimpleDateFormat per call, since instances are not safe to share between threads.
		// Day and month names in FULL follow the default locale captured at class loading.
		DateFormat dateFormat = new SimpleDateFormat (patternFormat.getPattern(), LOCALE);
		dateFormat.setTimeZone(timeZone);
		return dateFormat.format(dateToFormat);
	}

	/**
	 * Vérifie si la date systeme courante a une date comprise entre l'intervalle date de début et date de fin
	 * @param beginningDate la date de début
	 * @param endDate la date de fin
	 * @return <b>true</b> si la date systeme est comprise entre la date de début et la date de fin, <b>false</b> sinon
	 */
	public static boolean isDateBetweenBeginningDateAndEndDate (Date beginningDate, Date endDate){
		return isDateBetweenBeginningDateAndEndDate(new Date(), beginningDate, endDate);
	}

	/**
	 * Vérifie si la date en paramètre a une date comprise entre l'intervalle date de début et date de fin
	 * @param dateBetween la date
	 * @param beginningDate la date de début
	 * @param endDate la date de fin
	 * @return <b>true</b> si la date est comprise entre la date de début et la date de fin, <b>false</b> sinon
	 */
	public static boolean isDateBetweenBeginningDateAndEndDate (Date dateBetween, Date beginningDate, Date endDate){
		boolean between = false;

		// Both bounds are inclusive. Any null date gives false.
		if ((dateBetween!=null)
				&& (beginningDate!=null) && (endDate!=null)
				&& (beginningDate.getTime()<=dateBetween.getTime())
				&& (dateBetween.getTime()<=endDate.getTime())
		){
			between = true;
		}

		return between;
	}



	/**
	 * Parse une chaine de caractere en une date 
	 * @param patternToParse le pattern
	 * @param dateToParse la date
	 * @return la date
	 * @throws ParseException
	 */
	public static Date parseDate (PatternFormatDateEnum  patternToParse, String dateToParse ) throws ParseException{
		return parseDate (patternToParse, dateToParse, TIMEZONE_DEFAULT);
	}

	/**
	 * Parse une chaine de caractere en une date 
	 * @param patternFormat le pattern
	 * @param dateToParse la date
	 * @param timeZone le fuseau horaire
	 * @return la date
	 * @throws ParseException
	 */
	public static Date parseDate (PatternFormatDateEnum  patternFormat, String dateToParse, TimeZone timeZone) throws ParseException{
		DateFormat dateFormat = new SimpleDateFormat (patternFormat.getPattern(), LOCALE);
		dateFormat.setTimeZone(timeZone);
		// Only the start of the text has to match the pattern, and trailing characters are
		// ignored. A mismatch at the start throws ParseException.
		return dateFormat.parse(dateToParse);
	}

	/**
	 * Retire un certain nombre de jours à la date saisie
	 * @param date la date de base
	 * @param days le nombre de jours à retirer
	 * @param timeZone le fuseau horaire
	 * @return la date de base decrementee des jours retires
	 */
	public static Date removeDays (Date date, int days, TimeZone timeZone) {
		Calendar cal = new GregorianCalendar(timeZone);
		cal.setTime(date);
		// The count is negated, so a negative value moves the date forward.
		cal.add(GregorianCalendar.DATE, -days);
		return cal.getTime();
	}



}//fin class
