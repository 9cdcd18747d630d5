/*
 * Builds a printable HTML page of stored number rows and hands it to PrintTools.doWebViewPrint.
 * Both public methods follow the same path: they open LottoDatabase, fetch the items for a
 * fragment id, and build a style header with the app name. They then pick a column header row and
 * a per-item row template from the pair of counts (normal numbers, extra numbers), and join
 * header, an image paragraph, the table and closing tags. printAsHtmlWinningItems reads winning
 * items and printAsHtml reads lotto items; their markup is otherwise the same. Only seven count
 * pairs produce a table: 5 with 0, 1 or 2 extras, 6 with 0, 1 or 2, and 7 with 0.
 */
package com.generator.lottomillionseuro.printtools

import android.content.Context
import android.content.res.Resources
import android.util.Log
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.database.LottoDatabase

/**
 * Holds no state; each call builds its own database handle, strings and HTML, so nothing is shared
 * between calls.
 */
object PrintNumbers {
    /**
     * Prints every winning item stored under fragid as one table row. thenormalnumbers and
     * theextranumbers choose how many numbered columns are shown and how many of them use the
     * circleorange style. For the supported pairs the column count equals their sum, so 5 and 2
     * gives seven columns with the last two highlighted.
     */
    fun printAsHtmlWinningItems(
        fragid: Int,
        thenormalnumbers: Int,
        theextranumbers: Int,
        context: Context
    ) {
        // Built in order: header holds styles and title, tableHead the column labels, and rows one
        // tr per item. These are then joined with the image and closing tags into htmldata.
        val htmldata: String
        var rows: String
        val header: String
        var tableHead: String
        // A new database helper is created on each print; the items are read from it once and not
        // re-read while rendering.
        val db = LottoDatabase(context)




        // Resources supply the app name and the header labels used below.
        val res: Resources = context.getResources()
        // All winning items tied to this fragment id. An empty result still prints the page with
        // its header row but no data rows.
        val winningItems =
            db.getAllWinningItemsByFragmentID(fragid)

        //app_name
        val appname: String = res.getString(R.string.app_name)

        // Defines two round-cell classes of the same size that differ only in background: circle
        // for normal numbers and circleorange for extra numbers. It also sets table spacing and
        // centering, and the app name from resources becomes the page title in h2.
        header =
            "<html>\n" + "<body>\n" + "\n" + "<style>\n" + "\n" + "\n" + ".circle {\n" + "  width: 50px;\n" + "  height: 50px;\n" + "  line-height: 50px;\n" + "   border: 2px solid #000;\n" + "  border-radius: 50%;\n" + "  font-size: 20px;\n" + "  color: #000;\n" + "  text-align: center;\n" + "  background: #FFF\n" + "}\n" + "\n" + "\n" + ".circleorange {\n" + "  width: 50px;\n" + "  height: 50px;\n" + "  line-height: 50px;\n" + "   border: 2px solid #000;\n" + "  border-radius: 50%;\n" + "  font-size: 20px;\n" + "  color: #000;\n" + "  text-align: center;\n" + "  background: #fecc45\n" + "}\n" + "\n" + "\n" + "\n" + "table {\n" + "    table-layout: auto;\n" + "    #border-collapse: collapse;\n" + "    \n" + "     border-collapse: separate;\n" + "    border-spacing: 15px;\n" + "     margin-left:auto; \n" + "    margin-right:auto;\n" + "    \n" + "  }  \n" + "\n" + "\n" + "\n" + "\n" + "table td {\n" + "    border: 0px solid #ccc;\n" + "     white-space:nowrap;\n" + "}\n" + "table .absorbing-column {\n" + "    width: 100%;\n" + "}\n" + "\n" + "table th {\n" + "    text-align: center;\n" + "     white-space:nowrap;\n" + "  border: 1px solid #ccc;\n" + "}\n" + "\n" + "\n" + "</style>\n" + "</head>\n" +
                    "<body>\n" + "<h2>" + appname + "</h2>\n" + "\n" + "\n";


        // Stays empty when the count pair matches none of the branches below, so the page then has
        // no table head.
        tableHead = ""

        //here we deside how to make the header

        if (thenormalnumbers == 5) {
            // The three extra-count checks are separate ifs, but theextranumbers can equal only
            // one of 0, 1 or 2, so at most one of them assigns tableHead. Each label comes from a
            // string resource, numberone through numbereight, so translated resources change the
            // header text.
            if (theextranumbers == 0) {
                tableHead =
                    "<table>\n" + "  <tr>\n" + "    <th align=\"center\">" + res.getString(R.string.numberone) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numbertwo) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numberthree) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfour) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfive) + " </th>\n    </tr>\n"
            }
            // Five normal plus one extra gives six header cells, labeled numberone to numbersix.
            // The sixth label sits over the column that the rows fill with circleorange.
            if (theextranumbers == 1) {
                tableHead =
                    "<table>\n" + "  <tr>\n" + "    <th align=\"center\">" + res.getString(R.string.numberone) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numbertwo) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numberthree) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfour) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfive) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numbersix) + "</th>\n    </tr>\n"
            }
            // Seven header cells for five normal plus two extras.
            if (theextranumbers == 2) {
                tableHead =
                    "<table>\n" + "  <tr>\n" + "    <th align=\"center\">" + res.getString(R.string.numberone) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numbertwo) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numberthree) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfour) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfive) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numbersix) + "</th>\n       <th align=\"center\">" + res.getString(R.string.numberseven) + "</th>\n    </tr>\n"
            }
        }


        // With six normal numbers the header grows by one cell compared with the five-number
        // block: six, seven or eight cells for 0, 1 or 2 extras.
        if (thenormalnumbers == 6) {
            if (theextranumbers == 0) {
                tableHead =
                    "<table>\n" + "  <tr>\n" + "    <th align=\"center\">" + res.getString(R.string.numberone) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numbertwo) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numberthree) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfour) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfive) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numbersix) + "</th>\n    </tr>\n"
            }
            if (theextranumbers == 1) {
                tableHead =
                    "<table>\n" + "  <tr>\n" + "    <th align=\"center\">" + res.getString(R.string.numberone) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numbertwo) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numberthree) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfour) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfive) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numbersix) + "</th>\n       <th align=\"center\">" + res.getString(R.string.numberseven) + "</th>\n    </tr>\n"
            }
            if (theextranumbers == 2) {
                tableHead =
                    "<table>\n" + "  <tr>\n" + "    <th align=\"center\">" + res.getString(R.string.numberone) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numbertwo) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numberthree) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfour) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfive) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numbersix) + "</th>\n       <th align=\"center\">" + res.getString(R.string.numberseven) + "</th>\n       <th align=\"center\">" + res.getString(R.string.numbereight) + "</th>\n    </tr>\n"
            }
        }



        // Seven normal numbers are handled only with zero extras. A pair of 7 with 1 or 2 leaves
        // tableHead empty and, below, adds no rows.
        if (thenormalnumbers == 7) {
            // Logged at error level each time this branch is reached; the same message repeats for
            // every item in the row loop.
            Log.e("LottoWorldApp", "Normal 7 called")

            if (theextranumbers == 0) {
                tableHead =
                    "<table>\n" + "  <tr>\n" + "    <th align=\"center\">" + res.getString(R.string.numberone) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numbertwo) + " </th>\n    <th align=\"center\">" + res.getString(R.string.numberthree) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfour) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numberfive) + " </th>\n      <th align=\"center\">" + res.getString(R.string.numbersix) + "</th>\n       <th align=\"center\">" + res.getString(R.string.numberseven) + "</th>\n    </tr>\n"
            }
        }


        // Grows by String concatenation, one tr block per item, so each append builds a new
        // string.
        rows = ""


        // Any exception raised while reading item fields is caught below. Rows already appended
        // stay in place, and the page is still printed with them.
        try {
            //here we deside how to create the rows

            for (cn in winningItems.indices) {

                // Row cells follow the same count rules as the header. For example, 5 normal and 1
                // extra with three stored items gives three tr blocks. Each block has five circle
                // cells for numberone to numberfive and one circleorange cell for numbersix.
                if (thenormalnumbers == 5) {
                    if (theextranumbers == 0) {
                        rows += " \n" + "  <tr>\n" + "    \n" + "    <td align=\"left\"> <div class=\"circle\">" + (winningItems.get(cn)).numberone + "</div> </td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbertwo + " </div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberthree + "</div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfour + " </div></td>  \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfive + "</div></td> \n" + "    \n" + "  </tr>\n" + "    \n"
                    }
                    // With one extra, numbersix is the only circleorange cell in the row; the
                    // first five fields keep the plain circle style.
                    if (theextranumbers == 1) {
                        rows += " \n" + "  <tr>\n" + "    \n" + "    <td align=\"left\"> <div class=\"circle\">" + (winningItems.get(cn)).numberone + "</div> </td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbertwo + " </div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberthree + "</div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfour + " </div></td>  \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfive + "</div></td> \n" + "    <td align=\"left\"><div class=\"circleorange\">" + (winningItems.get(cn)).numbersix + "</div></td> \n" + "    \n" + "  </tr>\n" + "    \n"
                    }
                    // Both numbersix and numberseven are drawn with circleorange here, matching
                    // the two extra columns.
                    if (theextranumbers == 2) {
                        rows += " \n" + "  <tr>\n" + "    \n" + "    <td align=\"left\"> <div class=\"circle\">" + (winningItems.get(cn)).numberone + "</div> </td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbertwo + " </div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberthree + "</div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfour + " </div></td>  \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfive + "</div></td> \n" + "    <td align=\"left\"><div class=\"circleorange\">" + (winningItems.get(cn)).numbersix + "</div></td> \n" + "     <td align=\"left\"><div class=\"circleorange\">" + (winningItems.get(
                            cn
                        )).numberseven + "</div></td> \n" + "    \n" + "  </tr>\n" + "    \n"
                    }
                }


                // With six normal numbers, numbersix moves into the circle style and the extras
                // start at numberseven. So for 6 and 2 a row has six circle cells plus numberseven
                // and numbereight in circleorange.
                if (thenormalnumbers == 6) {
                    if (theextranumbers == 0) {
                        rows += " \n" + "  <tr>\n" + "    \n" + "    <td align=\"left\"> <div class=\"circle\">" + (winningItems.get(cn)).numberone + "</div> </td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbertwo + " </div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberthree + "</div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfour + " </div></td>  \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfive + "</div></td> \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbersix + "</div></td> \n" + "    \n" + "  </tr>\n" + "    \n"
                    }
                    // Six plain cells plus numberseven in circleorange, matching the seven-cell
                    // header chosen for 6 and 1.
                    if (theextranumbers == 1) {
                        rows += " \n" + "  <tr>\n" + "    \n" + "    <td align=\"left\"> <div class=\"circle\">" + (winningItems.get(cn)).numberone + "</div> </td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbertwo + " </div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberthree + "</div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfour + " </div></td>  \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfive + "</div></td> \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbersix + "</div></td> \n" + "     <td align=\"left\"><div class=\"circleorange\">" + (winningItems.get(
                            cn
                        )).numberseven + "</div></td> \n" + "    \n" + "  </tr>\n" + "    \n"
                    }
                    if (theextranumbers == 2) {
                        rows += " \n" + "  <tr>\n" + "    \n" + "    <td align=\"left\"> <div class=\"circle\">" + (winningItems.get(cn)).numberone + "</div> </td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbertwo + " </div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberthree + "</div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfour + " </div></td>  \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfive + "</div></td> \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbersix + "</div></td> \n" + "     <td align=\"left\"><div class=\"circleorange\">" + (winningItems.get(
                            cn
                        )).numberseven + "</div></td> \n" + "     <td align=\"left\"><div class=\"circleorange\">" + (winningItems.get(
                            cn
                        )).numbereight + "</div></td> \n" + "    \n" + "  </tr>\n" + "    \n"
                    }
                }


                // For 7 and 0, all seven cells, numberone to numberseven, use the plain circle
                // style.
                if (thenormalnumbers == 7) {
                    Log.e("LottoWorldApp", "Normal 7 called")

                    if (theextranumbers == 0) {
                        rows += " \n" + "  <tr>\n" + "    \n" + "    <td align=\"left\"> <div class=\"circle\">" + (winningItems.get(cn)).numberone + "</div> </td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbertwo + " </div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberthree + "</div></td>\n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfour + " </div></td>  \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numberfive + "</div></td> \n" + "    <td align=\"left\"><div class=\"circle\">" + (winningItems.get(cn)).numbersix + "</div></td> \n" + "     <td align=\"left\"><div class=\"circle\">" + (winningItems.get(
                            cn
                        )).numberseven + "</div></td> \n" + "    \n" + "  </tr>\n" + "    \n"
                    }
                }
            }
            // Empties the list returned by the database once all rows are built; it is not used
            // again in this method.
            winningItems.clear()

        } catch (e: java.lang.Exception) {
            // Only the stack trace is printed. The method then goes on to build and print the page
            // with whatever rows exist.
            e.printStackTrace()
        }


        // Places the printicon drawable above the table at 100 by 100, loaded through the
        // android_res file URL. After the rows it closes the table, body and html.
        val endtable =
            "<p align=\"center\" \"><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>" + tableHead + rows +

                    "  \n" + "    \n" + "    \n" + "</table>\n" + "\n" + "</body>\n" + "</html>"

        // Full document for the printer: styles and title first, then the image, table head and
        // rows.
        htmldata = header + endtable

        // Hands the finished HTML and the context to PrintTools, which renders it for printing;
        // nothing is returned to the caller.
        PrintTools.doWebViewPrint(htmldata, context)

    }



    /**
     * Same flow as printAsHtmlWinningItems but reads the lotto items saved for fragid. The same
     * count pairs pick the columns, so for 6 normal and 1 extra every row has six circle cells and
     * one circleorange cell for numberseven.
     */
    fun printAsHtml(fragid : Int , thenormalnumbers : Int , theextranumbers : Int , context : Context) {

        // Assembled in the same order: header, tableHead, rows, then htmldata from the header plus
        // the image, table and closing tags.
        var htmldata: String
        var rows : String
        var header : String
        var tableHead : String


        val db = LottoDatabase(context)
        val res: Resources = context.getResources()
        // Every lotto item stored under this fragment id. For an empty list the printed page keeps
        // its title and header row but has no data rows.
        val lottoItems = db.getAllLottoItemsByFragmentID(fragid)



        //app_name
       val appname : String  = res.getString(R.string.app_name)




        // Identical styles and title to the winning-items page, so both printouts look alike.
        // circle is the plain cell and circleorange the highlighted one for extra numbers.
        header = "<html>\n" +
                "<body>\n" +
                "\n" +
                "<style>\n" +
                "\n" +
                "\n" +
                ".circle {\n" +
                "  width: 50px;\n" +
                "  height: 50px;\n" +
                "  line-height: 50px;\n" +
                "   border: 2px solid #000;\n" +
                "  border-radius: 50%;\n" +
                "  font-size: 20px;\n" +
                "  color: #000;\n" +
                "  text-align: center;\n" +
                "  background: #FFF\n" +
                "}\n" +
                "\n" +
                "\n" +
                ".circleorange {\n" +
                "  width: 50px;\n" +
                "  height: 50px;\n" +
                "  line-height: 50px;\n" +
                "   border: 2px solid #000;\n" +
                "  border-radius: 50%;\n" +
                "  font-size: 20px;\n" +
                "  color: #000;\n" +
                "  text-align: center;\n" +
                "  background: #fecc45\n" +
                "}\n" +
                "\n" +
                "\n" +
                "\n" +
                "table {\n" +
                "    table-layout: auto;\n" +
                "    #border-collapse: collapse;\n" +
                "    \n" +
                "     border-collapse: separate;\n" +
                "    border-spacing: 15px;\n" +
                "     margin-left:auto; \n" +
                "    margin-right:auto;\n" +
                "    \n" +
                "  }  \n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "table td {\n" +
                "    border: 0px solid #ccc;\n" +
                "     white-space:nowrap;\n" +
                "}\n" +
                "table .absorbing-column {\n" +
                "    width: 100%;\n" +
                "}\n" +
                "\n" +
                "table th {\n" +
                "    text-align: center;\n" +
                "     white-space:nowrap;\n" +
                "  border: 1px solid #ccc;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<h2>" + appname + "</h2>\n" +
                "\n" +
                "\n" ;


        // Left empty for any count pair other than 5 or 6 with 0 to 2 extras, or 7 with 0.
        tableHead = ""



        //here we deside how to make the header

        if (thenormalnumbers == 5) {
            // Header label cells are read from the string resources numberone onward. The cell
            // count is thenormalnumbers plus theextranumbers, five here.
            if (theextranumbers == 0) {

                tableHead = "<table>\n" +
                        "  <tr>\n" +
                          "    <th align=\"center\">"+  res.getString(R.string.numberone) + " </th>\n" +
                        "    <th align=\"center\">"+ res.getString(R.string.numbertwo) + " </th>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberthree)  + " </th>\n" +
                        "      <th align=\"center\">"+  res.getString(R.string.numberfour)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numberfive)  + " </th>\n" +
                        "    </tr>\n"
            }
            // Six labels, the last one over the single extra column.
            if (theextranumbers == 1) {

                tableHead = "<table>\n" +
                        "  <tr>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberone) + " </th>\n" +
                        "    <th align=\"center\">"+ res.getString(R.string.numbertwo) + " </th>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberthree)  + " </th>\n" +
                        "      <th align=\"center\">"+  res.getString(R.string.numberfour)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numberfive)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numbersix)  +"</th>\n" +
                        "    </tr>\n"

            }
            if (theextranumbers == 2) {

                tableHead = "<table>\n" +
                        "  <tr>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberone) + " </th>\n" +
                        "    <th align=\"center\">"+ res.getString(R.string.numbertwo) + " </th>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberthree)  + " </th>\n" +
                        "      <th align=\"center\">"+  res.getString(R.string.numberfour)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numberfive)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numbersix)  + "</th>\n" +
                        "       <th align=\"center\">" + res.getString(R.string.numberseven)  + "</th>\n" +
                        "    </tr>\n"

            }
        }



        // Six-number layouts take six, seven or eight header cells for 0, 1 or 2 extras.
        if (thenormalnumbers == 6) {
            if (theextranumbers == 0) {

                tableHead = "<table>\n" +
                        "  <tr>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberone) + " </th>\n" +
                        "    <th align=\"center\">"+ res.getString(R.string.numbertwo) + " </th>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberthree)  + " </th>\n" +
                        "      <th align=\"center\">"+  res.getString(R.string.numberfour)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numberfive)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numbersix)  + "</th>\n" +
                        "    </tr>\n"

            }
            if (theextranumbers == 1) {

                tableHead = "<table>\n" +
                        "  <tr>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberone) + " </th>\n" +
                        "    <th align=\"center\">"+ res.getString(R.string.numbertwo) + " </th>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberthree)  + " </th>\n" +
                        "      <th align=\"center\">"+  res.getString(R.string.numberfour)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numberfive)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numbersix)  + "</th>\n" +
                        "       <th align=\"center\">" + res.getString(R.string.numberseven)  + "</th>\n" +
                        "    </tr>\n"

            }
            if (theextranumbers == 2) {

                tableHead = "<table>\n" +
                        "  <tr>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberone) + " </th>\n" +
                        "    <th align=\"center\">"+ res.getString(R.string.numbertwo) + " </th>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberthree)  + " </th>\n" +
                        "      <th align=\"center\">"+  res.getString(R.string.numberfour)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numberfive)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numbersix)  + "</th>\n" +
                        "       <th align=\"center\">" + res.getString(R.string.numberseven)  + "</th>\n" +
                        "       <th align=\"center\">" + res.getString(R.string.numbereight)  + "</th>\n" +
                        "    </tr>\n"

            }
        }






        // Only the zero-extra case has a layout for seven normal numbers.
        if (thenormalnumbers == 7) {
            // Logs at error level when seven normal numbers are requested; the row loop logs the
            // same message again for each item.
            Log.e("LottoWorldApp","Normal 7 called")

            if (theextranumbers == 0) {

                tableHead = "<table>\n" +
                        "  <tr>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberone) + " </th>\n" +
                        "    <th align=\"center\">"+ res.getString(R.string.numbertwo) + " </th>\n" +
                        "    <th align=\"center\">"+  res.getString(R.string.numberthree)  + " </th>\n" +
                        "      <th align=\"center\">"+  res.getString(R.string.numberfour)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numberfive)  + " </th>\n" +
                        "      <th align=\"center\">" + res.getString(R.string.numbersix)  + "</th>\n" +
                        "       <th align=\"center\">" + res.getString(R.string.numberseven)  + "</th>\n" +
                        "    </tr>\n"

            }
        }









        // Collects one tr block per lotto item, in the order the database returned them.
        rows = ""







        // An exception while reading fields stops the loop; rows built before it are still
        // printed.
        try {

            //here we deside how to create the rows

            for (cn in lottoItems.indices) {


                // In five-number rows the first five fields always use circle. numbersix, and also
                // numberseven, use circleorange when one or two extras are asked for.
                if (thenormalnumbers == 5) {
                    if (theextranumbers == 0) {
                        rows += " \n" +
                                "  <tr>\n" +
                                "    \n" +
                                "    <td align=\"left\"> <div class=\"circle\">" + (lottoItems.get(cn)).numberone + "</div> </td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbertwo + " </div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberthree + "</div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfour + " </div></td>  \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfive + "</div></td> \n" +
                                "    \n" +
                                "  </tr>\n" +
                                "    \n"
                    }
                    if (theextranumbers == 1) {
                        rows += " \n" +
                                "  <tr>\n" +
                                "    \n" +
                                "    <td align=\"left\"> <div class=\"circle\">" + (lottoItems.get(cn)).numberone + "</div> </td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbertwo + " </div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberthree + "</div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfour + " </div></td>  \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfive + "</div></td> \n" +
                                "    <td align=\"left\"><div class=\"circleorange\">" + (lottoItems.get(cn)).numbersix + "</div></td> \n" +
                                "    \n" +
                                "  </tr>\n" +
                                "    \n"
                    }
                    // Two extras mean numbersix and numberseven are both highlighted, giving seven
                    // cells per row to match the seven-label header.
                    if (theextranumbers == 2) {
                        rows += " \n" +
                                "  <tr>\n" +
                                "    \n" +
                                "    <td align=\"left\"> <div class=\"circle\">" + (lottoItems.get(cn)).numberone + "</div> </td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbertwo + " </div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberthree + "</div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfour + " </div></td>  \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfive + "</div></td> \n" +
                                "    <td align=\"left\"><div class=\"circleorange\">" + (lottoItems.get(cn)).numbersix + "</div></td> \n" +
                                "     <td align=\"left\"><div class=\"circleorange\">" + (lottoItems.get(cn)).numberseven + "</div></td> \n" +
                                "    \n" +
                                "  </tr>\n" +
                                "    \n"
                    }
                }








                // Six-number rows shift the extras by one field: numberseven and numbereight carry
                // circleorange while numbersix stays plain.
                if (thenormalnumbers == 6) {
                    if (theextranumbers == 0) {
                        rows += " \n" +
                                "  <tr>\n" +
                                "    \n" +
                                "    <td align=\"left\"> <div class=\"circle\">" + (lottoItems.get(cn)).numberone + "</div> </td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbertwo + " </div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberthree + "</div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfour + " </div></td>  \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfive + "</div></td> \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbersix + "</div></td> \n" +
                                "    \n" +
                                "  </tr>\n" +
                                "    \n"
                    }
                    // Six plain cells and numberseven highlighted, seven cells in total.
                    if (theextranumbers == 1) {
                        rows += " \n" +
                                "  <tr>\n" +
                                "    \n" +
                                "    <td align=\"left\"> <div class=\"circle\">" + (lottoItems.get(cn)).numberone + "</div> </td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbertwo + " </div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberthree + "</div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfour + " </div></td>  \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfive + "</div></td> \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbersix + "</div></td> \n" +
                                "     <td align=\"left\"><div class=\"circleorange\">" + (lottoItems.get(cn)).numberseven + "</div></td> \n" +
                                "    \n" +
                                "  </tr>\n" +
                                "    \n"
                    }
                    if (theextranumbers == 2) {
                        rows += " \n" +
                                "  <tr>\n" +
                                "    \n" +
                                "    <td align=\"left\"> <div class=\"circle\">" + (lottoItems.get(cn)).numberone + "</div> </td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbertwo + " </div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberthree + "</div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfour + " </div></td>  \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfive + "</div></td> \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbersix + "</div></td> \n" +
                                "     <td align=\"left\"><div class=\"circleorange\">" + (lottoItems.get(cn)).numberseven + "</div></td> \n" +
                                "     <td align=\"left\"><div class=\"circleorange\">" + (lottoItems.get(cn)).numbereight + "</div></td> \n" +
                                "    \n" +
                                "  </tr>\n" +
                                "    \n"
                    }
                }






                // Seven plain circle cells per item; 7 with any extras adds nothing to rows.
                if (thenormalnumbers == 7) {
                    Log.e("LottoWorldApp","Normal 7 called")

                    if (theextranumbers == 0) {
                        rows += " \n" +
                                "  <tr>\n" +
                                "    \n" +
                                "    <td align=\"left\"> <div class=\"circle\">" + (lottoItems.get(cn)).numberone + "</div> </td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbertwo + " </div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberthree + "</div></td>\n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfour + " </div></td>  \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberfive + "</div></td> \n" +
                                "    <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numbersix + "</div></td> \n" +
                                "     <td align=\"left\"><div class=\"circle\">" + (lottoItems.get(cn)).numberseven + "</div></td> \n" +
                                "    \n" +
                                "  </tr>\n" +
                                "    \n"
                    }

                }




            }

            // Clears the list returned by the database once rendering is done.
            lottoItems.clear()

        } catch (e: java.lang.Exception) {
            // The failure is only printed as a stack trace; printing still goes ahead.
            e.printStackTrace()
        }



        // Image paragraph, table head, rows and closing markup, the same layout as the
        // winning-items page.
        val endtable = "<p align=\"center\" \"><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>" +
                tableHead +
                rows +
                "  \n" +
                "    \n" +
                "    \n" +
                "</table>\n" +
                "\n" +
                "</body>\n" +
                "</html>"

              htmldata = header + endtable

              // Sends the complete page to PrintTools for printing.
              PrintTools.doWebViewPrint(htmldata,context)

    }


    fun shareText() {}

    }
