package brasatec.software.gymmefree.util;

import android.content.Context;

import brasatec.software.gymmefree.allenamenti.Esercizio;
import brasatec.software.gymmefree.anagrafichedibase.AnagEsercizio;

/**
 * Looks up an exercise's execution note as a string resource in the device language.
 */
public class DescrizioneNotaEsercizio {

	private Context ctx;

	/**
	 * Each public overload stores the resource name here before calling notaEsecuzione. This
	 * shared state means one instance should not be used from several threads at once.
	 */
	private String risorsaNota;
	private String descrizioneNotaInLingua="";
	String nomePackage; 


	public DescrizioneNotaEsercizio(Context context)
	{
		ctx = context;
		nomePackage = ctx.getPackageName().toString();
	}
	/**Ritorna la nota di esecuzione in lingua
	 * @param esercizio
	 * @return
	 */
	public String descrizioneNotaEsercizioInLingua(Esercizio esercizio)
	{	

		risorsaNota = esercizio.getRISORSA_NOTA();
		return notaEsecuzione();

	}
	
	/**Ritorna la nota di esecuzione in lingua
	 * @param anagraficaEsercizio
	 * @return
	 */
	public String descrizioneNotaEsercizioInLingua(AnagEsercizio anagraficaEsercizio)
	{	

		risorsaNota = anagraficaEsercizio.getRISORSA_NOTA();
		return notaEsecuzione();

	}
	
	/**Ritorna la nota di esecuzione in lingua
	 * @param risorsaNotaEsercizio
	 * @return
	 */
	public String descrizioneNotaEsercizioInLingua(String risorsaNotaEsercizio)
	{	

		risorsaNota = risorsaNotaEsercizio;
		return notaEsecuzione();

	}
	
	/**Funzione che elabora la descrizione
	 * della nota dell'esercizio
	 * @return
	 */
	private String notaEsecuzione()
	{
		
		int idRisorsa;
		
		// With no resource name or no matching resource the note is "". There is no stored
		// fallback text, unlike DescrizioneEsercizio.
		if ( risorsaNota!=null && (!risorsaNota.equals("")) )
		{
			idRisorsa=ctx.getResources().getIdentifier(risorsaNota, "string",
					ctx.getPackageName().toString()); 

			if (idRisorsa != 0) descrizioneNotaInLingua = ctx.getResources().getString(idRisorsa);
			else descrizioneNotaInLingua = "";
		}
		else descrizioneNotaInLingua = "";

		return descrizioneNotaInLingua;
		
	}

}
