package app.tasks;

/**
 * Represents an operation that will run when a Task completes.
 */
public interface Continuation
{
	/** Runs the operation with the specified previous Task, after it has finished. */
	Object then(Task2 task);
}
