// Stand-in for the updater library's newinst2 module: only the type, which the app declares and never uses.
package eu.dgconsulting.appupdating;

public class newinst2 {
}
