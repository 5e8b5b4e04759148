/*
 * Holds the text for one analysis row, set once in the constructor and read by the list adapter
 * through its getters.
 */
package brasatec.software.gymmefree.diari.prestazioni;

public class Analisi1RmLista
{
    private String rip, rmCalc, rmCalcData, rmReale, rmRealeData;

    /**
     * The arguments come in a different order from the fields: the actual value is third and the
     * calculated value's date is fourth.
     */
    public Analisi1RmLista(String nRip, String rmCalc, String rmReale, String rmCalcData, String rmRealeData)
    {
        this.rip = nRip;
        this.rmCalc = rmCalc;
        this.rmCalcData = rmCalcData;
        this.rmReale = rmReale;
        this.rmRealeData = rmRealeData;
    }

    public String getRip()
    {
        return rip;
    }

    public String getRmCalc()
    {
        return rmCalc;
    }

    public String getRmCalcData()
    {
        return rmCalcData;
    }

    public String getRmReale()
    {
        return rmReale;
    }

    public String getRmRealeData()
    {
        return rmRealeData;
    }
}
